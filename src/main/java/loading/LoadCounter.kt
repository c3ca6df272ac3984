package loading

// Loads still pending.
class LoadCounter(@JvmField var pending: Int)
