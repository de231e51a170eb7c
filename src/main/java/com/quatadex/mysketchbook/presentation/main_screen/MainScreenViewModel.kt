/*
 * Holds the main screen's state: a project list fed by collecting the project-list use case and
 * mapping each item with toDestination, and a Uri posted after a sketch image is exported to
 * pictures storage. projectList has no value until loadProjectList has run, and deleteProject
 * calls it again after each delete. saveProject decodes an image file and picks a storage path by
 * API level, while clearSavedUri sets the Uri back to null. isShowRateUs decides on the rating
 * prompt from stored use times and the loaded project count, and stores when the prompt was shown.
 */
package com.quatadex.mysketchbook.presentation.main_screen

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quatadex.mysketchbook.constants.FIFTEEN_MINUTES
import com.quatadex.mysketchbook.constants.SIX_MONTHS
import com.quatadex.mysketchbook.constants.THREE_MINUTES
import com.quatadex.mysketchbook.domain.DomainContract
import com.quatadex.mysketchbook.domain.GetLessonFinished
import com.quatadex.mysketchbook.domain.GetLessonUseTime
import com.quatadex.mysketchbook.domain.GetRateUsDateShow
import com.quatadex.mysketchbook.domain.GetUseTime
import com.quatadex.mysketchbook.domain.SetRateUsDateShow
import com.quatadex.mysketchbook.domain.SetUseTime
import com.quatadex.mysketchbook.domain.mapper.toDestination
import com.quatadex.mysketchbook.domain.model.ProjectDst

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainScreenViewModel(
    private val dispatcherIO: CoroutineDispatcher,
    private val getProjectList: DomainContract.GetProjectListUseCase,
    private val deleteProject: DomainContract.DeleteProjectUseCase,
    private val getUseTime: GetUseTime,
    private val setUseTime: SetUseTime,
    private val getRateUsDateShow: GetRateUsDateShow,
    private val setRateUsDateShow: SetRateUsDateShow,
    private val getLessonUseTime: GetLessonUseTime,
    private val isLessonFinished: GetLessonFinished
) : ViewModel() {

    /**
     * Exposed as read-only LiveData, but the methods below cast it back to MutableLiveData to set
     * values, so the lazy initializer must keep creating a MutableLiveData.
     */
    val projectList: LiveData<List<ProjectDst>> by lazy { MutableLiveData<List<ProjectDst>>() }
    val projectSavedUri: LiveData<Uri> by lazy { MutableLiveData<Uri>() }
    /**
     * Handle to the running collection, kept so that the next load can cancel it.
     */
    private var projectListJob: Job? = null

    fun loadProjectList() {
        // One collector at a time: a new load replaces the one before it.
        projectListJob?.cancel()
        projectListJob = viewModelScope.launch {
            // The flow can emit more than once, and each emission replaces the whole list; setting
            // value is allowed here because viewModelScope.launch uses the main dispatcher when
            // none is given.
            getProjectList().collect { listSrc ->
                val listDst = ArrayList<ProjectDst>()
                listSrc.forEach {
                    listDst.add(it.toDestination())
                }
                (projectList as MutableLiveData).value = listDst
            }
        }
    }

    fun deleteProject(project: ProjectDst) {
        // Runs in viewModelScope on the IO dispatcher. The list is reloaded only after the delete
        // returns.
        viewModelScope.launch(dispatcherIO) {
            deleteProject.invoke(project)
            loadProjectList()
        }
    }

    fun saveProject(imagePath: String?, context: Context) {
        // decodeFile returns null for a null path or an undecodable file; both helpers take a
        // nullable bitmap and then skip compress.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        (projectSavedUri as MutableLiveData<Uri>).value =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                saveImageInLegacy(bitmap, context)
            } else {
                saveImageInQ(bitmap, context)
            }
    }

    private fun saveImageInLegacy(image: Bitmap?, context: Context): Uri {
        // The name is built from epoch milliseconds, in the form IMG_<millis>.jpg.
        val filename = "IMG_${System.currentTimeMillis()}.jpg"
        val imagesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val newFile = File(imagesDir, filename)
        FileOutputStream(newFile).use { out ->
            image?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        // The Uri returned by insertImage is not used; the method returns a FileProvider Uri for
        // the file written above.
        MediaStore.Images.Media.insertImage(context.contentResolver, image, filename, filename)
        // The authority is the package name plus .provider, and FileProvider throws
        // IllegalArgumentException unless a provider with that authority covers this directory.
        return FileProvider.getUriForFile(
            context,
            context.applicationContext?.packageName + ".provider",
            newFile
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveImageInQ(image: Bitmap?, context: Context): Uri? {
        val filename = "IMG_${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        var imageUri: Uri? = null
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are being
            // written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val contentResolver = context.contentResolver

        contentResolver?.also { resolver ->
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }

        fos?.use {
            image?.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }

        fos?.flush()
        fos?.close()

        // After clear, the update carries only IS_PENDING 0, which publishes the finished image
        // without rewriting its other columns.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        imageUri?.let { contentResolver?.update(it, contentValues, null, null) }

        return imageUri
    }

    fun setUseTime(time: Long) = setUseTime.invoke(time)

    /**
     * Checks run only when the prompt was never shown (stored 0) or was last shown more than
     * SIX_MONTHS ago. Then any one of three checks is enough: use time over FIFTEEN_MINUTES, at
     * least 4 loaded projects, or lesson time over THREE_MINUTES with the lesson finished. A pass
     * stores the current time, so calls within SIX_MONTHS after that return false.
     */
    fun isShowRateUs(): Boolean {
        val currentTime = Calendar.getInstance().time.time
        if (getRateUsDateShow() == 0L || currentTime - getRateUsDateShow() > SIX_MONTHS) {
            if (getUseTime() > FIFTEEN_MINUTES) {
                setRateUsDateShow(currentTime)
                return true
            }
            // Null until loadProjectList has delivered a list, and then this check is skipped; for
            // example 4 projects pass, 3 do not.
            val projectListSize = projectList.value?.size
            if (projectListSize != null && projectListSize >= 4) {
                setRateUsDateShow(currentTime)
                return true
            }
            if (getLessonUseTime() > THREE_MINUTES && isLessonFinished()) {
                setRateUsDateShow(currentTime)
                return true
            }
        }
        return false
    }

    fun clearSavedUri() {
        (projectSavedUri as MutableLiveData).value = null
    }
}
