// Stands in for the BungeeCord proxy, which no registry serves; loads plug-ins with the API's own PluginManager.
package proxy;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
    public final List<ProxiedPlayer> players=new ArrayList<>();
    public final CommandSender console=sender(CommandSender.class,"CONSOLE",null);
    public final PluginManager manager;

    public StandInProxy(File folder){
        ProxyServer proxy=mock(ProxyServer.class,RETURNS_DEEP_STUBS);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
        manager=new PluginManager(proxy);
        when(proxy.getPluginManager()).thenReturn(manager);
        when(proxy.getPluginsFolder()).thenReturn(folder);
        when(proxy.getPlayers()).thenReturn(players);
        ProxyServer.setInstance(proxy);
        manager.detectPlugins(folder);
        manager.loadPlugins();
        manager.enablePlugins();
    }

    public ProxiedPlayer connect(String name,String... permissions){
        ProxiedPlayer player=sender(ProxiedPlayer.class,name,Arrays.asList(permissions));
        players.add(player);
        // Only this event is fired, unlike BungeeCord, which fires LoginEvent and PostLoginEvent
        // before a joining player's first ServerConnectEvent; here a cancelled result is only
        // printed.
        boolean refused=manager.callEvent(new ServerConnectEvent(player,mock(ServerInfo.class))).isCancelled();
        System.out.println(name+(refused?" was refused, ":" connected, ")+players.size()+" online");
        return player;
    }

    // Prints each message and disconnect reason; null permissions means all.
    private <T extends CommandSender> T sender(Class<T> type,String name,List<String> permissions){
        return mock(type,a->{
            String method=a.getMethod().getName();
            if(method.equals("hasPermission")) return permissions==null||permissions.contains(a.getArgument(0));
            if(method.equals("sendMessage")||method.equals("disconnect")){
                System.out.println(name+": "+plainText(a.getArguments()));
                if(method.equals("disconnect")) players.remove(a.getMock());
            }
            return RETURNS_DEFAULTS.answer(a);
        });
    }

    public static String plainText(Object[] components){
        return BaseComponent.toPlainText(Arrays.copyOf(components,components.length,BaseComponent[].class));
    }

    public static void main(String[] args){
        StandInProxy stand=new StandInProxy(new File("plugins"));
        Scanner in=new Scanner(System.in);
        while(in.hasNextLine()){
            String line=in.nextLine().trim();
            String[] words=line.split("\\s+");
            if(words[0].equals("connect")&&words.length>1){
                stand.connect(words[1],Arrays.copyOfRange(words,2,words.length));
            }else if(!stand.manager.dispatchCommand(stand.console,line)){
                System.out.println("Unknown command: "+line);
            }
        }
    }
}
