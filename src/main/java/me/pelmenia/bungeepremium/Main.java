/*
 * On enable, builds the shared config manager and sets up its config, then registers a listener
 * and the reload command, each given this plug-in.
 */
package me.pelmenia.bungeepremium;

import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {
    public ConfigManager configManager;

    @Override
    public void onEnable(){
        configManager=new ConfigManager(this);
        configManager.setupConfig();
        getProxy().getPluginManager().registerListener(this,new PostLoginHandler(this));
        getProxy().getPluginManager().registerCommand(this,new ReloadCommand(this));
    }
}
