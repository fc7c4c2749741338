/*
 * Gives the widget host a new BusRemoteViewsFactory, built on the application context, each time
 * the list is bound.
 */
package com.rallevio.seoulbus.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class BusRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new BusRemoteViewsFactory(this.getApplicationContext());
    }
}
