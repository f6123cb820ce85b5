/*
 * Proxy command that rereads config.yml through the shared ConfigManager.
 */
package me.pelmenia.bungeepremium;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.plugin.Command;

public class ReloadCommand extends Command {
    private Main main;
    private ConfigManager confmanager;
    public ReloadCommand(Main main){
        // The second argument is the permission needed to run the command, and "reloadPrem" is an
        // alias.
        super("reloadPremiumJoin","reloadPremiumJoin", new String[]{"reloadPrem"});
        this.main=main;
        this.confmanager=main.configManager;
    }
    public void execute(CommandSender commandSender, String[] args) {
        // PostLoginHandler reads the settings on every connect, so new values apply right after
        // this call.
        confmanager.reloadConfig();
        commandSender.sendMessage(new ComponentBuilder("Reloaded BungeePremium Config").color(ChatColor.RED).create());
    }

}
