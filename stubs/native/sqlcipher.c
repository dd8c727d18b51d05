/*
 * Stand-in for SQLCipher's native library (libsqlcipher.so), which is built for Android devices
 * only. App.onCreate loads it by name; nothing in the app calls into it, so under Robolectric on
 * the JVM an empty library of that name is all that the load needs. build/prepare.py compiles it
 * with the machine's C compiler into target/native, which surefire puts on java.library.path.
 */
void sqlcipher_stand_in(void) {}
