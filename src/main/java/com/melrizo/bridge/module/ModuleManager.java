/*
 * Keeps loaded modules in a LinkedHashMap by name and fans calls out to them, either by method
 * name through ReflectTool or as an event whose AttachModule chooses what each module does.
 */
package com.melrizo.bridge.module;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.tool.ReflectTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded bridge modules, one per name, in the order they were first loaded.
 */
public class ModuleManager {
    private static ModuleManager mInstance;

    private final Map<String, IModule> mModules = new LinkedHashMap<>();

    public static synchronized ModuleManager getInstance() {
        if (mInstance == null) {
            mInstance = new ModuleManager();
        }
        return mInstance;
    }

    /**
     * A module of a name already loaded replaces the earlier one.
     */
    public void loadModule(IModule module) {
        // A replacement keeps the first load's place; e.g. loading A, then B, then a new A leaves
        // the order A, B.
        mModules.put(module.getModuleName(), module);
    }

    /**
     * Calls the public no-argument method of that name on each module that has one.
     */
    public void invokeMethodInModulesByName(String methodName) {
        // Iterating over a copy lets a module be loaded during the loop without
        // ConcurrentModificationException; that new module is not called in this pass.
        for (IModule module : new ArrayList<>(mModules.values())) {
            ReflectTool.invokeMethod(module, methodName);
        }
    }

    public void dispatchEventToModule(IEvent event) {
        for (IModule module : new ArrayList<>(mModules.values())) {
            event.AttachModule(module);
        }
    }
}
