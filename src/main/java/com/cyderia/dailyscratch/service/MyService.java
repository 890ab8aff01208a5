package com.cyderia.dailyscratch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by StartActivity; nothing binds to it.
 */
public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be started.
        return null;
    }
}
