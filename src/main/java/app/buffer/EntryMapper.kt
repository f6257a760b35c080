package app.buffer

// Evaluates an entry by its path.
val entryFilter = { entry: ZipEntry -> u7.d_2.f(entry.path) }
