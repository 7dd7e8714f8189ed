// Stand-in for the outside video player view that AparatActivity shows through
// ActivityAparatBinding.video (no registry serves the real player). It plays nothing: it keeps the
// video id it is given and shows that id as text.
package com.video.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoPlayerView extends FrameLayout {

    private final TextView label;
    private String videoId = "";
    private boolean fullScreen;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // The screen that shows it is black.
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        label.setText(videoId);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
