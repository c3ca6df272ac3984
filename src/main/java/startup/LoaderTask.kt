package startup

import support.EngineLoader

// A startup task for its [loader].
class LoaderTask(@JvmField val loader: EngineLoader)
