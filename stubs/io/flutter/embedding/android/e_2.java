// Stand-in for Flutter's activity: on create it makes an engine and hands it to b.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class e_2 extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(this);
        b(engine);
    }

    public void b(FlutterEngine flutterEngine) {}
}
