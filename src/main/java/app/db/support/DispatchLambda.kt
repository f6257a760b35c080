/*
 * Runs one of twenty-one small one-off tasks, chosen by the integer kind, on the object held in
 * source. Each task casts source to the one type it needs, then does a single job: compiling a SQL
 * statement, opening a database helper, checking a file, closing a scope, or building a
 * serialization descriptor. SharedSqlStatement hands it to lazy with kind 0, so its statement is
 * compiled on first use.
 */
package app.db.support

import actions.StateCallback
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import app.ui.callbacks.OwnerProducer
import callback.ValueCallback
import datastore.DataStoreHolder
import div.Div2Host
import evaluation.ExpressionOwner
import expressions.ExpressionHolder
import factory.ScopedFactory
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl
import pager.DivPagerView
import pager.RecyclerFocusListener
import parameters.ParametersHolder
import prefs.PreferencesFileProducer
import scope.Scope
import serial.DescriptorBuilderLambda
import sqlite.DatabaseConfig
import sqlite.FrameworkOpenHelper
import sqlite.SqliteDelegate
import state.StateHolder
import templates.TemplateStore
import time.TimeHolder
import util.IteratorErrors
import variables.VariableControllerDelegate
import widget.AdActionRunnable
import widget.HostView
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType

/**
 * Zero-argument callback whose work is picked by [kind]; [source] is the object it works on.
 */
class DispatchLambda(private val source: Any, private val kind: Int) : () -> Any? {
    /**
     * The caller must pair each kind with the matching source type, or the cast fails with
     * ClassCastException. Branches that only cause side effects return Unit.
     */
    override fun invoke(): Any? = when (kind) {
        // This runs once per SharedSqlStatement, on the first acquire that reads the lazy value.
        0 -> (source as SharedSqlStatement).create()
        1 -> {
            (source as ValueCallback).invoke(null)
            Unit
        }

        2 -> (source as OwnerProducer).invoke() as ViewModelStoreOwner
        3 -> {
            try {
                // If MD5 is unavailable, the error is wrapped and logged through the template
                // store's logger and null is returned, so callers must accept a null digest.
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                (source as TemplateStore).errorLogger.logError(
                    IllegalStateException(
                        "Storage cannot work with templates!",
                        e
                    )
                )
                null
            }
        }

        4 -> {
            val h = source as DatabaseConfig
            // The no-backup path is used only when both a name is set and useNoBackupDirectory is
            // true. For example, the name "a.db" becomes the absolute path of
            // noBackupFilesDir/a.db. Otherwise the name is passed on as given.
            val helper: SQLiteOpenHelper = if (h.name != null && h.useNoBackupDirectory) {
                val noBackupFilesDir: File = h.context.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, h.name).absolutePath
                FrameworkOpenHelper(h.context, absolutePath, SqliteDelegate(), h.callback, h.allowDataLossOnRecovery)
            } else {
                FrameworkOpenHelper(h.context, h.name, SqliteDelegate(), h.callback, h.allowDataLossOnRecovery)
            }
            // Write-ahead logging is set on the helper before it is returned, so it applies from
            // the first open made through this helper.
            helper.setWriteAheadLoggingEnabled(h.writeAheadLoggingEnabled)
            helper
        }

        5 -> {
            val h = source as DivPagerView
            // With no recycler view, nothing is changed and the result is null.
            h.recyclerView?.run {
                // The recycler lets its descendants take focus first and only takes focus itself
                // when none of them does.
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                RecyclerFocusListener(this, h)
            }
        }

        6 -> (source as ViewModelStoreOwner).savedStateHandlesVM
        7 -> {
            (source as View).invalidate()
            Unit
        }

        8 -> {
            val h = source as HostView
            // View.post queues the action on the view's UI thread, so it runs later, not inside
            // this call.
            h.post(AdActionRunnable(h, 3))
            Unit
        }

        // Produces the file and registers its absolute path in the shared activeFiles set. A
        // second registration of the same path string fails with IllegalStateException from error.
        // The produced file is returned.
        9 -> {
            ((source as DataStoreHolder<*>).produceFile as () -> File).invoke().also { file ->
                val absolutePath = file.absolutePath
                // The check and the add happen under one lock, so two callers cannot both find the
                // path absent.
                synchronized(DataStoreHolder.activeFilesLock) {
                    val set: MutableSet<String> = DataStoreHolder.activeFiles
                    if (absolutePath !in set)
                        set.add(absolutePath)
                    else
                        error(
                            "There are multiple DataStores active for the same file: $file. You " +
                                    "should either maintain your DataStore as a singleton or confirm " +
                                    "that there is no two DataStore's active on the same file (by " +
                                    "confirming that the scope is cancelled)."
                        )
                }
            }
        }

        // Closing a scope: log, require an empty closeCallbacks list, mark the scope closed, run
        // onClose for each scoped instance, then drop the scope from the registry.
        10 -> {
            val h = source as Scope
            val id = h.id
            h.koin.logger.debug("|- (-) Scope - id:'" + id + "'")
            val callbacks = h.closeCallbacks
            val iterator = callbacks.iterator()
            if (iterator.hasNext()) {
                // Any remaining close callback makes this throw before the scope is marked closed
                // or cleaned up.
                throw IteratorErrors.unexpectedElement(iterator)
            }
            callbacks.clear()
            h.closed = true
            val registry = h.koin.scopeRegistry
            // ConcurrentHashMap iteration does not throw ConcurrentModificationException if the
            // map changes during the loop.
            val instances = registry.koin.instanceRegistry.instances as ConcurrentHashMap<*, *>
            for (factory in instances.values.filterIsInstance<ScopedFactory>()) {
                val values = factory.values
                // onClose receives values[id], which is null when this factory never created an
                // instance for the scope. The entry is then removed.
                factory.beanDefinition.callbacks.onClose?.invoke(values[id])
                values.remove(id)
            }
            registry.scopes.remove(id)
            Unit
        }

        // Builds a log line from the parameters' toString.
        11 -> {
            "| >> parameters " + (source as ParametersHolder) + " "
        }

        12 -> {
            ((source as PreferencesFileProducer).invoke() as File).also { f ->
                val extension = f.name.substringAfterLast('.', "")
                val required = "preferences_pb"
                if (extension != required) {
                    val message = "File extension for file: $f does not match required extension for Preferences file: $required"
                    error(message)
                }
            }
        }

        13 -> {
            // The calendar uses TimeHolder's shared time zone and the holder's own timestamp.
            Calendar.getInstance(TimeHolder.timeZone).apply {
                this.timeInMillis = (source as TimeHolder).timestampMillis
            }
        }

        14 -> {
            val h = source as PolymorphicSerializer<*>
            // Builds an open polymorphic descriptor with no element descriptors and wraps it so it
            // also carries the serializer's base class.
            ContextDescriptor(
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    *arrayOf<SerialDescriptor>(),
                    builder = DescriptorBuilderLambda(h, 11)
                ),
                h.baseClass
            )
        }

        15 -> {
            ((source as ArrayList<*>)[0] as KType).classifier
        }

        16 -> {
            val h = source as SerialDescriptorImpl
            // The hash is derived from the descriptor together with its type parameter
            // descriptors.
            h.hashCodeImpl(h.typeParameterDescriptors)
        }

        17 -> {
            val h = source as ObjectSerializer<*>
            // Builds an object-kind descriptor named kotlin.Unit with no elements. Its builder is
            // configured by DescriptorBuilderLambda with kind 13.
            buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                *arrayOf<SerialDescriptor>(),
                builder = DescriptorBuilderLambda(h, 13)
            )
        }

        18 -> {
            val h = source as Div2Host
            h.`getDiv2Component$div_release`().divVariableController
            // Each call returns a new VariableControllerDelegate.
            VariableControllerDelegate()
        }

        19 -> {
            StateCallback(source as StateHolder, 1)
        }

        else -> {
            // Every kind not in 0 through 19 lands here, including negative values.
            val h = source as ExpressionHolder
            (h.target as ExpressionOwner).evaluate()
        }
    }
}
