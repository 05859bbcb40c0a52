/*
 * Starts PubnubService each time this receiver gets a broadcast, logging before and after. The
 * intent's action is not checked, so any broadcast delivered here starts the service.
 */
package i2mobile.com.br.espnsync.model.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ESPNSyncPubnubService","PubnubService BootReceiver Starting");

        Intent pushServiceIntent = new Intent(context, PubnubService.class);
        context.startService(pushServiceIntent);

        Log.d("ESPNSyncPubnubService","PubnubService BootReceiver Started");
    }
}
