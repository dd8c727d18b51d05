// First-commit code that R8 merged into DispatchTask (app/listeners/DispatchTask.kt) and that the
// rebuilt DispatchTask no longer carries: bodies that compile only against the private code of the
// libraries they came from (the libraries, served by the build, provide these roles themselves) and
// cases that no app code constructs. Kept here unchanged, in first-commit order, with the line
// numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and DispatchTask
// keeps the app's roles.
package app.listeners

// ---- DispatchTask.kt, first commit lines 5-12
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.StrictMode
import android.util.LongSparseArray
// ---- DispatchTask.kt, first commit lines 19-20
import androidx.room.TransactionExecutor
import androidx.work.impl.WorkDatabase
// ---- DispatchTask.kt, first commit lines 24-25
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
// ---- DispatchTask.kt, first commit lines 44-50
import com.journeyapps.barcodescanner.CaptureActivity
import entities.ConversationEntity
import entities.MessageEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
// ---- DispatchTask.kt, first commit lines 52-53
import java.util.UUID
import java.util.concurrent.Callable
// ---- DispatchTask.kt, first commit lines 84-89
            2 -> {
                val manager = target as androidx.compose.ui.contentcapture.b_2
                val responses = arg as LongSparseArray<*>
                androidx.compose.ui.contentcapture.c_2.a(manager, responses)
                return
            }
// ---- DispatchTask.kt, first commit lines 107-204
                }
                return
            }
            5 -> {
                (target as androidx.lifecycle.j_2).b(arg as Runnable)
                return
            }
            6 -> {
                TransactionExecutor.a(target as Runnable, arg as TransactionExecutor)
                return
            }
            7 -> {
                val processor = target as androidx.work.impl.q_2
                val workSpec = arg as androidx.work.impl.model.q_2
                // Listeners are walked while holding the processor's lock, so the listener
                // collection cannot change during the walk; each listener gets this work spec with
                // a false flag.
                synchronized(processor.k) {
                    for (listener in processor.j) {
                        (listener as androidx.work.impl.e).b(workSpec, false)
                    }
                }
                return
            }
            8 -> {
                val workDatabase = target as WorkDatabase
                val workManagerImpl = arg as androidx.work.impl.q0_2
                // Every unfinished work id is cancelled first, and only then is the cancel-all
                // time stored, so the stored time is never earlier than a cancellation it covers.
                for (id in workDatabase.workSpecDao().getAllUnfinishedWork()) {
                    androidx.work.impl.utils.g_2.a(id as String, workManagerImpl)
                }
                val currentTimeMillis = System.currentTimeMillis()
                // The preference key is the name under which the last cancel-all moment is stored,
                // in epoch milliseconds.
                val preference = androidx.work.impl.model.d_2("last_cancel_all_time_ms", currentTimeMillis)
                workDatabase.preferenceDao().insertPreference(preference)
                return
            }
            9 -> {
                val workManagerImpl = target as androidx.work.impl.q0_2
                val id = (arg as UUID).toString()
                androidx.work.impl.utils.g_2.a(id, workManagerImpl)
                return
            }
            10 -> {
                val optionalProvider = target as bd.r_2
                val provider = arg as md.a_2
                if (optionalProvider.b !== bd.r_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(optionalProvider) {
                    val current = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                    current
                }
                handler.javaClass
                return
            }
            11 -> {
                val lazySet = target as bd.p_2
                val provider = arg as md.a_2
                // While the set is still being built (its result is null), providers are queued
                // rather than resolved; after that, each new provider is resolved with get()
                // straight away and its value is added.
                synchronized(lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
                return
            }
            12 -> {
                val threadFactory = target as cd.a_2
                val runnable = arg as Runnable
                // Priority and the optional StrictMode policy are applied on the current thread
                // before the runnable runs, so the runnable's whole body runs under them; a null
                // policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(threadFactory.c)
                val threadPolicy = threadFactory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
                return
            }
            13 -> {
                val callable = target as Callable<*>
                val future = (arg as wd.c_2).d as cd.h_2
                // The callable's result completes the future; any Exception it throws completes
                // the future with that error instead, so the future is settled in both cases.
                try {
                    future.j(callable.call())
                } catch (e: Exception) {
                    future.k(e)
// ---- DispatchTask.kt, first commit lines 386-504
            24 -> {
                val callback = target as g4.a_2
                val barcodeResult = arg as gl.b_2
                val result: Result = barcodeResult.a
                val captureManager = callback.d as gl.i_2
                val activity: CaptureActivity = captureManager.a
                var imagePath: String? = null
                // The captured frame is saved only when the capture manager's flag is set. A
                // 1280x720 frame is compressed to JPEG at quality 90, decoded at a sample size of
                // 2 to about 640x360, then rotated if needed.
                if (captureManager.d) {
                    val sourceData = barcodeResult.b
                    val imageData = sourceData.a
                    val rotation = sourceData.c
                    val rect = Rect(0, 0, imageData.b, imageData.c)
                    val image = YuvImage(imageData.a, sourceData.b, imageData.b, imageData.c, null)
                    val stream = ByteArrayOutputStream()
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    // With rotation 90, the 640x360 bitmap becomes 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        e.toString()
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.text)
                intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
                val rawBytes = result.rawBytes
                // Raw bytes are attached only when there are some; null or empty arrays are left
                // out.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString())
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    // Each byte segment goes in its own extra with an index suffix starting at 0,
                    // so three segments give the suffixes _0, _1 and _2.
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
                    if (byteSegments != null) {
                        var index = 0
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$index", segment as ByteArray)
                            index++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                activity.setResult(-1, intent)
                captureManager.a()
                return
            }
            25 -> {
                i5.d_2.a(target as i5.d_2, arg as androidx.work.impl.w_2)
                return
            }
            26 -> {
                val executor = target as androidx.work.impl.utils.c0_2
                val task = arg as Runnable
                // finally makes the executor's follow-up step run even when the task throws, so
                // one failing task does not stop the queue from moving on.
                try {
                    task.run()
                } finally {
                    executor.a()
                }
                return
            }
            27 -> {
                (target as kotlinx.coroutines.selects.o_2)
                    .trySelect(arg as kotlinx.coroutines.selects.b_2, Unit)
                return
            }
            28 -> {
                l5.g_2.a(target as List<*>, arg as l5.g_2)
            }
            else -> {
                val owner = target as n2.a0_2
                val views = arg as Array<View>
                // A tag key of -1 means that pass is turned off; otherwise the first key is set to
                // the current nanoTime on each view and the second key is cleared on each view.
                if (owner.p != -1) {
                    for (view in views) {
                        view.setTag(owner.p, System.nanoTime())
                    }
                }
                if (owner.q != -1) {
                    for (view in views) {
                        view.setTag(owner.q, null)
                    }
                }
            }
