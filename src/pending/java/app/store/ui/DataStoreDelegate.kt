/*
 * Works as a property delegate on a Context. On first read it builds one store object from the
 * file name, serializer, migrations and scope given at construction, then returns that same
 * instance on every later read.
 */
package app.store.ui

import android.content.Context
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val fileName: String,
    val serializer: q1.a_2?,
    val migrationsProvider: (Context) -> List<*>,
    val scope: qe.c0_2,
) {

    /**
     * Marked volatile so the unlocked read at the start of getValue sees an instance fully written
     * under the lock.
     */
    @Volatile
    var instance: s1.c_2? = null
    val lock = Any()

    fun getValue(thisRef: Any, property: KProperty<*>): Any {
        val context = thisRef as Context
        instance?.let { return it }
        return synchronized(lock) {
            // Double-checked creation of the single data store instance
            if (instance == null) {
                val applicationContext = context.applicationContext
                val handler: p1.a_2? = serializer
                val migrations = migrationsProvider(applicationContext)
                val producer = DeferredAction(0, applicationContext, this)
                val preferencesSerializer = q3.g_2.c
                val fileProducer = s1.d_2(producer, 0)
                // When serializer is null, ma.d_2() is used in its place.
                val corruptionHandler: p1.a_2 = handler ?: ma.d_2()
                val migrationList = listOf(p1.d_2(migrations, null))
                val holder = p1.k0_2(fileProducer, preferencesSerializer, migrationList, corruptionHandler, scope)
                instance = s1.c_2(holder)
            }
            instance!!
        }
    }
}
