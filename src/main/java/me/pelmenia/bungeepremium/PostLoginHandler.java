/*
 * Turns players away when the proxy is over a configured player count, unless they hold the
 * premiumjoin permission.
 */
package me.pelmenia.bungeepremium;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PostLoginHandler implements Listener {
private ConfigManager configmanager;
private Main main;
    public PostLoginHandler(Main main){
        this.main=main;
        this.configmanager=main.configManager;
    }

    @EventHandler
    public void onConnect(ServerConnectEvent e){
        // Example: with playercount 50 and 51 players online, 51 > 50 holds. The getServer() null
        // check limits this to a first join, so server switches are not blocked.
        if(main.getProxy().getPlayers().size()>configmanager.getConfigint("playercount")&&configmanager.getConfigBoolean("active")&&!e.getPlayer().hasPermission("premiumjoin")&&e.getPlayer().getServer()==null){
            e.setCancelled(true);
            // "/n" becomes a newline and "&" becomes the section sign used for colour codes.
            e.getPlayer().disconnect(new TextComponent(configmanager.getConfigString("kickmessage").replaceAll("/n","\n").replaceAll("&","\u00a7")));
        }
    }
}
