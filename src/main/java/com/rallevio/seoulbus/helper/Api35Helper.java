package com.rallevio.seoulbus.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Api35Helper {

    /**
     * From API 35 the window is drawn edge to edge; the content is padded by the system bars so
     * that it stays below them.
     */
    public static void edgeToEdge(Activity activity) {
        // Below API 35 nothing changes and the content keeps its own padding.
        if (Build.VERSION.SDK_INT < 35) return;

        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding replaces any padding the content view had.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
}
