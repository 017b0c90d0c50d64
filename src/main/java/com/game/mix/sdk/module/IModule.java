/*
 * Base for every mix module: it must implement all of GameMixInterface, keeps its config key in
 * mPluginName, and sends channel sign-in data on to the mix server.
 */
package com.game.mix.sdk.module;

import com.game.mix.sdk.interfaces.GameMixInterface;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.utils.platform.ActivityTool;
import com.game.mix.sdk.utils.request.GameMixLoginRequest;

/**
 * A mix module, named by its key in GameMixConfig.xml.
 */
public abstract class IModule implements GameMixInterface {
    protected String mPluginName;

    public IModule(String pluginName) {
        this.mPluginName = pluginName;
    }

    /**
     * Hands the channel's sign-in data to the mix server, which answers with the game's account.
     */
    protected void GameMixLoginSuccess(String data, GameMixLoginInterface mGameMixLoginInterface) {
        // Uses the mix SDK's ActivityTool activity, which the bridge's ActivityTool.init sets, so
        // call this only after that.
        GameMixLoginRequest.tokenLogin(ActivityTool.getActivity(), data, mGameMixLoginInterface);
    }
}
