/*
 * Binds the camera view layout: a CameraX PreviewView, a CaptureLayout, flash and switch image
 * views, a PhotoView and a TextureView. The layout is inflated straight into a required parent,
 * and that parent becomes the binding root, so there is no detached inflate overload. bind then
 * resolves six children by ID in order. It throws a NullPointerException naming the first missing
 * one.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.camera.view.CaptureLayout;
import com.luck.picture.lib.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureCameraViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into, not a
   * view from the layout itself.
   */
  private final View rootView;

  public final PreviewView cameraPreviewView;

  public final CaptureLayout captureLayout;

  public final ImageView imageFlash;

  public final PhotoView imagePreview;

  public final ImageView imageSwitch;

  public final TextureView videoPlayPreview;

  private PictureCameraViewBinding(View rootView,
      PreviewView cameraPreviewView, CaptureLayout captureLayout,
      ImageView imageFlash, PhotoView imagePreview,
      ImageView imageSwitch, TextureView videoPlayPreview) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.captureLayout = captureLayout;
    this.imageFlash = imageFlash;
    this.imagePreview = imagePreview;
    this.imageSwitch = imageSwitch;
    this.videoPlayPreview = videoPlayPreview;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PictureCameraViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout's children go straight into the parent, so a null parent is rejected with its own
    // message before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(resource, root) attaches to a non-null root, so the new views are added under parent
    // and the returned view is ignored.
    inflater.inflate(R.layout.picture_camera_view, parent);
    // Binding the parent, not a view from the layout, makes the parent the binding's root.
    return bind(parent);
  }

  public static PictureCameraViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cameraPreviewView;
      PreviewView cameraPreviewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      CaptureLayout captureLayout = (CaptureLayout) ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.image_flash;
      ImageView imageFlash = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFlash == null) {
        break missingId;
      }

      id = R.id.image_preview;
      PhotoView imagePreview = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.image_switch;
      ImageView imageSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSwitch == null) {
        break missingId;
      }

      id = R.id.video_play_preview;
      TextureView videoPlayPreview = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayPreview == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type works as root here.
      return new PictureCameraViewBinding(rootView, cameraPreviewView, captureLayout, imageFlash,
          imagePreview, imageSwitch, videoPlayPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
