// Stand-in for the TakePhoto library: only the members this app calls.
package com.jph.takephoto.model;

/** Only declared as a field type by the app; cropping is done by the app itself with uCrop. */
public class CropOptions {
}
