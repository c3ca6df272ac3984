package startup

// A startup task for its [loader].
class LoaderTask(@JvmField val loader: Any)
