/*
 * Builds the bridge at startup in a fixed order: ActivityTool first, then the modules listed in
 * PluginConfig.xml, then UpdateHandler. Each config entry's key names a module class under
 * "plugin.", and its value becomes that module's data before ModuleManager takes it.
 */
package com.melrizo.bridge;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.game.mix.sdk.utils.parser.DomXmlParser;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.module.ModuleManager;
import com.melrizo.bridge.tool.ActivityTool;
import com.melrizo.bridge.tool.ReflectTool;
import com.melrizo.bridge.tool.update.UpdateHandler;

import java.util.Map;

/**
 * 桥接入口类,初始化核心组件
 */
public class BridgeEntry {

    /**
     * 初始化桥接组件
     * @param context 上下文
     */
    public static void init(Context context)
    {
        // 初始化活动工具
        ActivityTool.init(context);
        // 初始化模块
        initModules();
        // 初始化更新处理器
        UpdateHandler.init(context);
    }

    /**
     * 初始化所有模块
     */
    private static void initModules()
    {
        // 解析PluginConfig.xml使用xml解析解析器
        DomXmlParser configParser = new DomXmlParser("PluginConfig.xml");
        Map<?, ?> modules = configParser.parseModules();
        // 遍历所有模块
        for (Map.Entry<?, ?> entry : modules.entrySet()) {
            String key = (String) entry.getKey();
            ArrayMap value = (ArrayMap) entry.getValue();
            // For example, a key of "Pay" yields the class path "plugin.Pay"; the bare key is
            // passed to regInstance as well.
            String path = "plugin." + key;
            Log.i("BridgeEntry", path);

            IModule moduleInstance = (IModule) ReflectTool.regInstance(path, key);
            // A null result from regInstance is skipped, so that entry gets no module and the loop
            // carries on with the rest.
            if (moduleInstance != null) {
                // 给模块赋值
                moduleInstance.setModuleData(value);
                // 将模块加入管理器
                ModuleManager.getInstance().loadModule(moduleInstance);
            }
        }
    }
}
