// Stand-in for the carrier login SDK's XML page config: a layout and the delegate that fills it.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterXmlConfig {
    final int layoutId;
    final ViewDelegate delegate;

    public AuthRegisterXmlConfig(int layoutId, ViewDelegate delegate) {
        this.layoutId = layoutId;
        this.delegate = delegate;
    }

    public interface ViewDelegate {
        void onViewCreated(View view);
    }
}
