/*
 * The script returns raw texts, and HashVariablesObserver does the hashing. The style text lists
 * every computed style of the root element as name:value pairs joined by semicolons. The GPU text
 * joins the unmasked WebGL vendor and renderer, and falls back to an empty string when WebGL or
 * its debug extension is missing. The canvas text is the data URL of a small canvas with a word
 * drawn on it.
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

import sale.clear.behavior.android.collectors.observer.HashVariablesObserver;

/**
 * Hands the style, GPU and canvas texts to HashVariablesObserver, which caches their hashes.
 */
public class HashJavaScriptCollector extends JavaScriptCollector {

    public HashJavaScriptCollector(final Context context) {
        super(context, new HashVariablesObserver());
    }

    @Override
    protected String getScript() {
        return "(function() {"
                + "var style = getComputedStyle(document.documentElement), css = [];"
                + "for (var i = 0; i < style.length; i++) css.push(style[i] + \":\" + style.getPropertyValue(style[i]));"
                + "var gl = document.createElement(\"canvas\").getContext(\"webgl\");"
                + "var info = gl && gl.getExtension(\"WEBGL_debug_renderer_info\");"
                + "var canvas = document.createElement(\"canvas\"), context = canvas.getContext(\"2d\");"
                + "context.font = \"14px sans-serif\"; context.fillText(\"Behavior\", 2, 16);"
                + "return {cssHash: css.join(\";\"),"
                + " GPUHash: info ? gl.getParameter(info.UNMASKED_VENDOR_WEBGL) + gl.getParameter(info.UNMASKED_RENDERER_WEBGL) : \"\","
                + " canvasHash: canvas.toDataURL()};"
                + "})()";
    }
}
