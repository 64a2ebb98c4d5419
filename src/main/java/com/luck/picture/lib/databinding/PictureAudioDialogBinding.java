/*
 * Binds the audio playback dialog: the musicSeekBar seek bar, the rlSeekBar layout, status, time
 * and total texts, and play-pause, stop and quit controls held as TextViews. inflate loads the
 * layout detached, adds it to the parent only when asked, then calls bind. bind resolves eight
 * children by ID in a fixed order and builds the holder only when every one is present. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureAudioDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree; every field below was found under it by ID.
   */
  private final RelativeLayout rootView;

  public final SeekBar musicSeekBar;

  public final RelativeLayout rlSeekBar;

  public final TextView tvMusicStatus;

  public final TextView tvMusicTime;

  public final TextView tvMusicTotal;

  public final TextView tvPlayPause;

  public final TextView tvQuit;

  public final TextView tvStop;

  private PictureAudioDialogBinding(RelativeLayout rootView,
      SeekBar musicSeekBar, RelativeLayout rlSeekBar,
      TextView tvMusicStatus, TextView tvMusicTime,
      TextView tvMusicTotal, TextView tvPlayPause, TextView tvQuit,
      TextView tvStop) {
    this.rootView = rootView;
    this.musicSeekBar = musicSeekBar;
    this.rlSeekBar = rlSeekBar;
    this.tvMusicStatus = tvMusicStatus;
    this.tvMusicTime = tvMusicTime;
    this.tvMusicTotal = tvMusicTotal;
    this.tvPlayPause = tvPlayPause;
    this.tvQuit = tvQuit;
    this.tvStop = tvStop;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureAudioDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureAudioDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters only for the error: if tv_musicTime and tv_Stop are both absent, the
   * message names tv_musicTime because it is checked earlier.
   */
  public static PictureAudioDialogBinding bind(View rootView) {
    // Assigned before each lookup so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.musicSeekBar;
      SeekBar musicSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.rlSeekBar;
      RelativeLayout rlSeekBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_musicStatus;
      TextView tvMusicStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicStatus == null) {
        break missingId;
      }

      id = R.id.tv_musicTime;
      TextView tvMusicTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTime == null) {
        break missingId;
      }

      id = R.id.tv_musicTotal;
      TextView tvMusicTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTotal == null) {
        break missingId;
      }

      id = R.id.tv_PlayPause;
      TextView tvPlayPause = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPause == null) {
        break missingId;
      }

      id = R.id.tv_Quit;
      TextView tvQuit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_Stop;
      TextView tvStop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no field of the result is null.
      return new PictureAudioDialogBinding((RelativeLayout) rootView, musicSeekBar, rlSeekBar,
          tvMusicStatus, tvMusicTime, tvMusicTotal, tvPlayPause, tvQuit, tvStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
