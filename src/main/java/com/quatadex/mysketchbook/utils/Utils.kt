/*
 * Glide shortcuts that load a bitmap, a string model such as a URL or path, or a drawable resource
 * id into this ImageView using its context, and return the resulting view target.
 */
package com.quatadex.mysketchbook.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

fun ImageView.setImage(image: Bitmap?): ViewTarget<ImageView, Drawable> = Glide.with(context).load(image).into(this)
fun ImageView.setImage(image: String?): ViewTarget<ImageView, Drawable> = Glide.with(context).load(image).into(this)
fun ImageView.setImage(image: Int?): ViewTarget<ImageView, Drawable> = Glide.with(context).load(image).into(this)
