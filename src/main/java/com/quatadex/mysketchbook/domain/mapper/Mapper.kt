/*
 * Converts storage-layer project and lesson records into domain models, and domain projects back
 * into storage records, field by field. Each function builds a new target with its no-argument
 * constructor, assigns the matching properties inside also, and returns that new object, so the
 * two project functions carry the same eight fields in each direction.
 */
package com.quatadex.mysketchbook.domain.mapper

import com.quatadex.mysketchbook.data.storage.model.LessonSrc
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.domain.model.LessonDst
import com.quatadex.mysketchbook.domain.model.ProjectDst

fun ProjectSrc.toDestination() = ProjectDst().also {
    it.id = id
    it.name = name
    it.imagePath = imagePath
    it.isLesson = isLesson
    it.lessonName = lessonName
    it.lessonStack = lessonStack
    it.colorsList = colorsList
    it.stackOfChanges = stackOfChanges
}

fun ProjectDst.toSource() = ProjectSrc().also {
    it.id = id
    it.name = name
    it.imagePath = imagePath
    it.isLesson = isLesson
    it.lessonName = lessonName
    it.lessonStack = lessonStack
    it.colorsList = colorsList
    it.stackOfChanges = stackOfChanges
}

fun LessonSrc.toDestination() = LessonDst().also {
    it.id = id
    it.name = name
    it.title = title
    it.difficultyLevel = difficultyLevel
    it.isFree = isFree
    it.imagePath = imagePath
}
