/*
 * Base for bridge modules; it holds the name that ModuleManager keys each module by and a raw data
 * map set after construction.
 */
package com.melrizo.bridge.module;

import androidx.collection.ArrayMap;

import com.melrizo.bridge.event.IEvent;

/**
 * A bridge module, named by its module element in PluginConfig.xml. Events reach it through the
 * wrapper interfaces that it implements (see {@link IEvent#AttachModule}).
 */
public abstract class IModule {
    protected String moduleName;

    /**
     * Null until setModuleData is called.
     */
    protected ArrayMap moduleData;

    public IModule(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleData(ArrayMap moduleData) {
        this.moduleData = moduleData;
    }
}
