package support

import io.flutter.embedding.engine.FlutterJNI

// Loads the Flutter engine through [flutterJni].
class EngineLoader(@JvmField val flutterJni: FlutterJNI)

// Whether messaging auto-init is on, and the messaging instance it starts.
class AutoInitState(@JvmField val messaging: Any, @JvmField var enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
