/*
 * Loads every localized message text from the lang.msg resource bundle into a map when
 * constructed, then serves them through one getter per message. A lang of "default" uses the
 * bundle's default locale lookup; any other value is used as a locale language code. A key missing
 * from the bundle is logged and replaced by the key's own name, so each LangString maps to some
 * text.
 */
package me.ObnoLor.MobDetection;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MobDetectionString {

	MobDetection plugin;
	/**
	 * Filled completely in the constructor and only read afterwards.
	 */
	private HashMap<LangString, String> msg;

	public enum LangString{
		/**
		 * Each constant's name is the exact bundle key looked up for it.
		 */
		NO_PERMISSION, LANG, NO_ENTITY_WITH_NAME_FOUND, SEARCH_RUNNING, SEARCH_STOPPED, PAGE_NOT_AVAIBLE, WRONG_PAGE_NUM, WRONG_NUM, INDEX_NOT_AVAIBLE, NOT_SEARCHED, NOTHING_FOUND, NO_RUNNING_SEARCH
	}

	public MobDetectionString(MobDetection plugin, String lang) {
		this.plugin = plugin;
		this.msg = new HashMap<LangString, String>();
		

		ResourceBundle res; 
		// equalsIgnoreCase is called on lang, so the config must supply a value.
		if(lang.equalsIgnoreCase("default")){
			res = ResourceBundle.getBundle("lang.msg");
		} else {
			plugin.getLogger().info("Language defined by User: " + lang);
			// For example, lang "de" builds Locale("de"), and ResourceBundle falls back to less
			// specific bundles when no exact match exists.
			Locale loc = new Locale(lang);
			res = ResourceBundle.getBundle("lang.msg", loc);
		}
		for(LangString lstr : LangString.values()){
			try {
				this.msg.put(lstr, res.getString(lstr.toString()));
			} catch (MissingResourceException e){
				plugin.getLogger().warning("Corrupt language File, missing " + lstr.toString());
				// This fallback gives getStr a non-null value for the key, showing the raw key
				// name to players.
				this.msg.put(lstr, lstr.toString());
			}
		}
	}

	public String getNoPermissions(){
		return this.getStr(LangString.NO_PERMISSION);
	}
	
	public String getLanguage(){
		return this.getStr(LangString.LANG);
	}
	
	/**
	 * Lets callers fetch any message by key without a dedicated getter.
	 */
	public String getStr(LangString lstr){
		return this.msg.get(lstr);
	}


	public String getNoEntityWithNameFound(String name){
		// Every %NAME% in the message is replaced by the given name, which is the user's rejected
		// token when called from the search command.
		return this.getStr(LangString.NO_ENTITY_WITH_NAME_FOUND).replace("%NAME%", name);
	}

	public String getSearchRunning() {
		return this.getStr(LangString.SEARCH_RUNNING);
	}

	public String getPageNotAvaible() {
		return this.getStr(LangString.PAGE_NOT_AVAIBLE);
	}

	public String getSearchStopped() {
		return this.getStr(LangString.SEARCH_STOPPED);
	}
	
	public String getWrongPageNum(){
		return this.getStr(LangString.WRONG_PAGE_NUM);
	}
	
	public String getWrongNum(){
		return this.getStr(LangString.WRONG_NUM);
	}
	
	public String getIndexNotAvaible() {
		return this.getStr(LangString.INDEX_NOT_AVAIBLE);
	}

	public String getNotSearched() {
		return this.getStr(LangString.NOT_SEARCHED);
	}

	public String getNothingFound() {
		return this.getStr(LangString.NOTHING_FOUND);
	}

	public String getNoRunningSearch() {
		return this.getStr(LangString.NO_RUNNING_SEARCH);
	}
}
