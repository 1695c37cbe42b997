/*
 * Keeps a stack of activity controllers that mirrors the back stack. Each step acts on the showing
 * dialog or the top screen. show() then runs the main looper and turns recorded starts into new
 * controllers on top. It also turns finished screens into results for the screen below, then draws
 * and lists the top screen. Bridge steps go to the first screen's WebView interface, with the
 * method found by reflection.
 */
package com.telrador.garden

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.ui.splash.GameActivity
import com.telrador.garden.ui.web.JsTaskInterface
import gameserver.GameServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

/**
 * The start: Robolectric hosts the app as Android would (GameApplication from the manifest, then
 * the launcher activity) against the server stand-in on 127.0.0.1. After each step it writes the
 * screen to target/launch/NN-step.png and prints the visible views. Steps come from
 * -Dlaunch.commands, separated by ';': click:VIEW_ID, type:VIEW_ID=TEXT, wait:MS (the app's clock
 * runs on that long), back (the back key: on the showing dialog, else on the screen),
 * js:METHOD(ARG,...) (calls the bridge as the game page would). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {
    private val screens = ArrayList<ActivityController<out Activity>>()
    private val out = File("target/launch").apply { mkdirs() }
    private var step = 0
    /**
     * Remembers the last toast printed, so a toast is listed only once even though ShadowToast
     * keeps returning it.
     */
    private var lastToast: Toast? = null

    @Test
    fun launch() {
        val server = GameServer()
        BaseConstants.BaseUrl = server.start(0)
        screens.add(Robolectric.buildActivity(GameActivity::class.java).setup())
        show("start")
        // Blank entries, such as one left by a trailing ';', are dropped. With no property set,
        // only the start screen is shown.
        System.getProperty("launch.commands").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            run(it)
            show(it)
        }
        println("Requests the server received:")
        server.requests().forEach { println("  $it") }
        server.stop()
    }

    private val top get() = screens.last().get()

    private fun run(command: String) {
        // The command is split at the first ':' only, so an argument may itself hold colons. A
        // bare verb such as back gets an empty argument.
        val (verb, arg) = command.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> find(arg).performClick()
            "type" -> arg.split("=", limit = 2).let { (find(it[0]) as EditText).setText(it[1]) }
            "wait" -> repeat((arg.toLong() / 100).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
            "back" -> back()
            "js" -> js(arg)
            else -> error("unknown step '$command'")
        }
    }

    /** A view of the showing dialog, else of the top screen, by its id name. */
    private fun find(name: String): View {
        val id = top.resources.getIdentifier(name, "id", top.packageName)
        return shownDialog()?.findViewById(id) ?: top.findViewById(id) ?: error("no view '$name' on screen")
    }

    private fun back() {
        shownDialog()?.onBackPressed() ?: top.onBackPressed()
    }

    private fun js(call: String) {
        val name = call.substringBefore("(")
        // Takes the text between the parentheses and splits it on commas. js:f() gives no
        // arguments, and js:f(a, 2) gives 'a' and ' 2', which are trimmed below.
        val args = call.substringAfter("(", "").removeSuffix(")").let { if (it.isEmpty()) emptyList() else it.split(",") }
        val bridge = screens.first().get().let { shadowOf((it as GameActivity).webView.view as android.webkit.WebView) }
            .getJavascriptInterface(GameActivity.JS_NAME) as JsTaskInterface
        // Picks the first public method with this name and argument count, so overloads that
        // differ only in parameter types are not told apart.
        val method = JsTaskInterface::class.java.methods.first { it.name == name && it.parameterCount == args.size }
        // Only Int parameters are parsed as numbers, and every other parameter receives the
        // trimmed text as a String.
        val values = method.parameterTypes.mapIndexed { i, type -> if (type == Int::class.java) args[i].trim().toInt() else args[i].trim() }
        println("bridge $name$values -> ${method.invoke(bridge, *values.toTypedArray())}")
    }

    /** Runs the app until it is quiet, follows started and finished screens, then shows the screen. */
    private fun show(label: String) {
        settle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Each recorded start becomes a new controller on top. The screen below is paused and
            // stopped first, unless it is already finishing.
            val started: Intent = app.nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(started.component!!.className) as Class<Activity>
            if (!top.isFinishing) screens.last().pause().stop()
            screens.add(Robolectric.buildActivity(cls, started).setup())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Finished screens are popped and destroyed, and their result code and data go to the
        // screen now on top. That screen is then restarted and resumed. The first screen is never
        // popped.
        while (screens.size > 1 && top.isFinishing) {
            val finished = screens.removeAt(screens.size - 1)
            val result = shadowOf(finished.get())
            finished.pause().stop().destroy()
            shadowOf(top).receiveResult(finished.intent, result.resultCode, result.resultIntent)
            screens.last().restart().start().resume()
        }
        settle()
        // Files are numbered by step and named after the label, with each run of other characters
        // turned into '_' and the name capped at 40 characters. For example, at step 1
        // 'type:et_name=Bob' becomes 01-type_et_name_Bob.png.
        val file = File(out, "%02d-%s.png".format(step++, label.replace(Regex("[^A-Za-z0-9_]+"), "_").take(40)))
        val dialog = shownDialog()
        draw(top.window.decorView, dialog, file)
        println("== $label: ${top.javaClass.simpleName}${dialog?.let { " + " + it.javaClass.simpleName } ?: ""} -> $file")
        ShadowToast.getLatestToast()?.takeIf { it != lastToast }?.let { lastToast = it; println("  [toast] ${ShadowToast.getTextOfLatestToast()}") }
        listViews(top.window.decorView, "  ")
        dialog?.let { println("  [dialog]"); listViews(it.window!!.decorView, "    ") }
    }

    /**
     * Runs the main looper 100 times with 10 ms sleeps in between, about a second in all, so
     * answers from other threads can post back.
     */
    private fun settle() = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** The newest dialog showing over the top screen. */
    private fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context) == top }

    /**
     * Unwraps ContextWrappers down to an activity, so a dialog built on a themed wrapper still
     * matches the top screen.
     */
    private fun activityOf(context: Context): Context = if (context is ContextWrapper && context !is Activity) activityOf(context.baseContext) else context

    private fun draw(root: View, dialog: Dialog?, file: File) {
        // The size is held to at least 1×1, since Bitmap.createBitmap rejects a zero width or
        // height, as on a screen not yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let {
            canvas.drawColor(Color.argb(160, 0, 0, 0))
            canvas.translate((bitmap.width - it.width) / 2f, (bitmap.height - it.height) / 2f)
            it.draw(canvas)
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun listViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids with package byte 0x01 belong to the Android framework and are left out. An id whose
        // name cannot be resolved prints no name.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0x01) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // A view with neither an id name nor text is not printed, but its children are still
        // walked. An invisible view hides its whole subtree.
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) listViews(view.getChildAt(i), indent)
    }
}
