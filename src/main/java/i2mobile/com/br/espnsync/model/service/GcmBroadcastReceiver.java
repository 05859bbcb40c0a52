package i2mobile.com.br.espnsync.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import i2mobile.com.br.espnsync.model.manager.PubNubManager;

/*
 * Servico iniciado pelo PubnubService: garante o registro do aparelho no GCM e termina.
 */
public class GcmBroadcastReceiver extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PubNubManager.getInstance(getApplicationContext()).gcmRegister();
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
