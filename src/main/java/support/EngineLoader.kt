/*
 * Holds the Flutter JNI handle used to load the engine, and pairs the messaging instance with a
 * mutable auto-init flag that isEnabled reads.
 */
package support

import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.embedding.engine.FlutterJNI

// Loads the Flutter engine through [flutterJni].
class EngineLoader(@JvmField val flutterJni: FlutterJNI)

// Whether messaging auto-init is on, and the messaging instance it starts.
class AutoInitState(@JvmField val messaging: FirebaseMessaging, @JvmField var enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
