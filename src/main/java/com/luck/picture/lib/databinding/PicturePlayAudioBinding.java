/*
 * Wraps the picture_play_audio layout: a FrameLayout root holding a SeekBar and six TextViews,
 * each looked up by id and stored in a public final field. inflate builds the tree and calls bind.
 * bind constructs the holder only after all seven children are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PicturePlayAudioBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SeekBar musicSeekBar;

  public final TextView tvMusicStatus;

  public final TextView tvMusicTime;

  public final TextView tvMusicTotal;

  public final TextView tvPlayPause;

  public final TextView tvQuit;

  public final TextView tvStop;

  private PicturePlayAudioBinding(FrameLayout rootView, SeekBar musicSeekBar,
      TextView tvMusicStatus, TextView tvMusicTime, TextView tvMusicTotal, TextView tvPlayPause,
      TextView tvQuit, TextView tvStop) {
    this.rootView = rootView;
    this.musicSeekBar = musicSeekBar;
    this.tvMusicStatus = tvMusicStatus;
    this.tvMusicTime = tvMusicTime;
    this.tvMusicTotal = tvMusicTotal;
    this.tvPlayPause = tvPlayPause;
    this.tvQuit = tvQuit;
    this.tvStop = tvStop;
  }

  public static PicturePlayAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PicturePlayAudioBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // The tree is never attached during inflation; parent only shapes layout parameters. addView
    // attaches the tree afterwards when attachToRoot is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.picture_play_audio, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PicturePlayAudioBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups run in a fixed order. For example, with musicSeekBar through tv_musicTotal
    // found but tv_PlayPause absent, id holds tv_PlayPause when the block is left and tv_Quit and
    // tv_Stop are never searched.
    missingId: {
      id = R.id.musicSeekBar;
      // The found view is assigned as a SeekBar, so a different view type under this id throws
      // ClassCastException instead of reaching the missing-view path.
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_musicStatus;
      TextView tvMusicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicStatus == null) {
        break missingId;
      }

      id = R.id.tv_musicTime;
      TextView tvMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTime == null) {
        break missingId;
      }

      id = R.id.tv_musicTotal;
      TextView tvMusicTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTotal == null) {
        break missingId;
      }

      id = R.id.tv_PlayPause;
      TextView tvPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPause == null) {
        break missingId;
      }

      id = R.id.tv_Quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_Stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Only here is the root cast to FrameLayout, after all children are known to exist.
      return new PicturePlayAudioBinding((FrameLayout) rootView, musicSeekBar, tvMusicStatus,
          tvMusicTime, tvMusicTotal, tvPlayPause, tvQuit, tvStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
