/*
 * Builds plugin modules by reflection from the keys of GameMixConfig.xml and holds them in one
 * shared list that callers iterate.
 */
package com.game.mix.sdk.module;

import android.util.Log;

import com.game.mix.sdk.utils.parser.DomXmlParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the mix modules listed in GameMixConfig.xml, in the file's order.
 */
public class ModuleManager {
    private static ModuleManager mModuleManager;

    private final List<IModule> mModuleList = new ArrayList<>();

    public static synchronized ModuleManager getInstance() {
        if (mModuleManager == null) {
            mModuleManager = new ModuleManager();
        }
        return mModuleManager;
    }

    /**
     * Rebuilds the list: each key "Foo" creates com.game.mix.sdk.plugin.Foo through its
     * (String) constructor; a class that can't be created is logged and skipped.
     */
    public void initModules() {
        // Clearing first means a second call rebuilds the list instead of adding duplicates.
        mModuleList.clear();
        Map<?, ?> modules = new DomXmlParser("GameMixConfig.xml").parseModules();
        for (Object key : modules.keySet()) {
            String path = "com.game.mix.sdk.plugin." + key;
            try {
                // The class needs a public constructor that takes one String, and it must extend
                // this package's IModule; otherwise the reflection or the cast throws and the
                // catch below logs and skips it. For example, a key Foo with no such class gives
                // ClassNotFoundException.
                mModuleList.add((IModule) Class.forName(path).getConstructor(String.class).newInstance(key));
                Log.i("GameMixSdk", "module " + path);
            } catch (Exception e) {
                Log.e("GameMixSdk", "module " + path + " not created", e);
            }
        }
    }

    public List<IModule> getModuleList() {
        return mModuleList;
    }
}
