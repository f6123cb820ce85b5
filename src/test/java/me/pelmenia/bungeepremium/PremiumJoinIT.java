package me.pelmenia.bungeepremium;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.*;

import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.event.*;
import org.junit.*;
import proxy.StandInProxy;

// The stand-in loads the plug-in's jar from target/.
public class PremiumJoinIT {
    static File config=new File("target/BungeePremium/config.yml");
    static StandInProxy stand;
    static String defaults;

    @BeforeClass
    public static void start() throws Exception {
        // Deleting first means the file read at setup can only be the one the plug-in wrote while
        // it was being enabled.
        config.delete();
        stand=new StandInProxy(new File("target"));
        defaults=read();
    }

    static String read() throws Exception {
        return new String(Files.readAllBytes(config.toPath()),"UTF-8");
    }

    static void reload(String yaml) throws Exception {
        stand.players.clear();
        Files.write(config.toPath(),yaml.getBytes("UTF-8"));
        stand.manager.dispatchCommand(stand.console,"reloadPrem");
    }

    // What the mock first got through the method, or null.
    static String got(Object mock,String method){
        // Filters the mock's recorded calls by method name and turns the first match's arguments
        // into plain text.
        return mockingDetails(mock).getInvocations().stream().filter(i->i.getMethod().getName().equals(method))
            .map(i->StandInProxy.plainText(i.getArguments())).findFirst().orElse(null);
    }

    @Test
    public void startWritesDefaults(){
        assertTrue(defaults.matches("playercount: 50\nkickmessage: Es tut mir leid(.|\n)*\nactive: true\n"));
    }

    @Test
    public void fullServerRefusesWithKickMessage() throws Exception {
        // Ann makes one player online and passes, while Ben makes two and is refused. The expected
        // text shows & turned into a section sign and /n into a line break.
        reload("playercount: 1\nkickmessage: '&cFull/nBuy'\nactive: true\n");
        assertNull(got(stand.connect("Ann"),"disconnect"));
        assertEquals("\u00a7cFull\nBuy",got(stand.connect("Ben"),"disconnect"));
    }

    @Test
    public void reloadAnswersAndPutsTheEditInForce() throws Exception {
        reload("playercount: 0\nkickmessage: Full\nactive: true\n");
        assertEquals("Reloaded BungeePremium Config",got(stand.console,"sendMessage"));
        assertEquals("Full",got(stand.connect("Ann"),"disconnect"));
    }

    @Test
    public void premiumHoldersSwitchesAndAnInactiveGatePass() throws Exception {
        reload("playercount: 0\nkickmessage: Full\nactive: true\n");
        assertNull(got(stand.connect("Ann","premiumjoin"),"disconnect"));
        ProxiedPlayer onAServer=mock(ProxiedPlayer.class,RETURNS_DEEP_STUBS);
        assertFalse(stand.manager.callEvent(new ServerConnectEvent(onAServer,null)).isCancelled());
        reload("playercount: 0\nkickmessage: Full\nactive: false\n");
        assertNull(got(stand.connect("Ben"),"disconnect"));
    }

    @Test
    public void aFileWithSomeKeysIsNotFilledIn() throws Exception {
        reload("playercount: 5\n");
        // The reload leaves a file that lacks keys as it was written, without adding the defaults.
        assertEquals("playercount: 5\n",read());
    }
}
