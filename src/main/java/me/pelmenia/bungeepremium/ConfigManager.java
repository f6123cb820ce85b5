/*
 * Loads plugin settings from config.yml in the plugin's data folder, creating the folder and an
 * empty file when they are absent, and writes default values only when the file is empty.
 * setupConfig must run before any getter or saveConfig, because configuration and configfile stay
 * null until then. reloadConfig simply reruns setupConfig. IO errors are printed and not rethrown.
 */
package me.pelmenia.bungeepremium;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class ConfigManager {

    Plugin plugin;
    public ConfigManager(Plugin pl){
        plugin=pl;
    }
    private Configuration configuration;
    private File configfile;
    private File dataFolder;

    public void setupConfig(){
        dataFolder = plugin.getDataFolder();
        try{
            if(!dataFolder.exists()){
                dataFolder.mkdir();
            }
            configfile = new File(dataFolder.getPath(), "config.yml");
            if(!configfile.exists()) {configfile.createNewFile();}
            // The file is loaded before its length is checked, so a new empty file gives an empty
            // configuration that createDefaults fills and saveConfig writes out; a non-empty file
            // gets no defaults for keys it lacks.
            configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(configfile);
            if(configfile.length()==0){
                System.out.println("CREATING DEFAULTS");
                createDefaults();
                saveConfig();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    private void createDefaults(){
        configuration.set("playercount",50);
        // The "/n" in this text is a line-break marker that PostLoginHandler turns into a real
        // newline.
        configuration.set("kickmessage","Es tut mir leid, aber du ben\u00f6tigst Premium um auf den vollen Server zu joinen!/nBesuche store.example um Premium zu erwerben!");
        configuration.set("active",true);
    }
    public void saveConfig(){
        try{
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration,configfile);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public void reloadConfig(){

            setupConfig();
    }
    public  String getConfigString(String path){
        return configuration.getString(path);
    }
    public int getConfigint(String path){
        return configuration.getInt(path);
    }
    public Boolean getConfigBoolean(String path){
        return configuration.getBoolean(path);
    }
}
