/*
 * Queues Lua calls onto the Cocos2d-x GL thread, so Java code on any thread can reach Lua.
 */
package com.melrizo.bridge.message;

import com.melrizo.bridge.tool.ActivityTool;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Calls a global Lua function, with one string argument, on the GL thread.
 */
public class JavaMessage {

    public static void CallLuaGL(String func) {
        CallLuaGL(func, "");
    }

    public static void CallLuaGL(final String func, final String param) {
        // Returns at once and the Lua call runs later; ActivityTool.init must have run first, or
        // getCocos2dxActivity gives null and this line throws.
        ActivityTool.getCocos2dxActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(func, param);
            }
        });
    }
}
