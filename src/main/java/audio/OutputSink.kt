/*
 * Links an output sink to the renderer it plays for, so sink code can raise the renderer's
 * needsReset flag; elapsedSinceReset starts at zero.
 */
package audio

class AudioRenderer {
    @JvmField var needsReset = false
}

// The owner of a sink: the renderer it plays for.
class SinkOwner(@JvmField val renderer: AudioRenderer)

// An audio output sink and the units played since its last reset.
class OutputSink(@JvmField val owner: SinkOwner) {
    @JvmField var elapsedSinceReset = 0L
}
