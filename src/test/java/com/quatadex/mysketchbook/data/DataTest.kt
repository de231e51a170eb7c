package com.quatadex.mysketchbook.data

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.domain.CreateProject
import com.quatadex.mysketchbook.domain.GetGlobalColorsList
import com.quatadex.mysketchbook.domain.GetLessonList
import com.quatadex.mysketchbook.domain.GetProjectById
import com.quatadex.mysketchbook.domain.SaveDocumentColor
import com.quatadex.mysketchbook.domain.SaveGlobalColor
import com.quatadex.mysketchbook.domain.SaveProject
import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.CheckedPositionUi
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi
import com.quatadex.mysketchbook.resetAppSingletons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Room refuses queries on the main thread, as the app's view models know.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() = resetAppSingletons()

    @Test
    fun projectWithLayersAndColoursReadsBackNewestFirst() {
        val manager = DataFactory.getManager(context)
        assertSame(manager, DataFactory.getManager(context))
        val first = io { CreateProject(manager)() }
        val layer = LayerUi(
            BrushUi("pastel.png", 200, Color.RED, 12, isPen = false),
            CheckedPositionUi(), "", listOf(VectorUi(x1 = 1f, y1 = 2f, x2 = 3f, y2 = 4f))
        )
        first.name = "Cat"
        first.imagePath = "/images/cat.png"
        first.isLesson = true
        first.lessonName = "lessonRose"
        first.lessonStack = 3
        first.stackOfChanges = mutableListOf(layer)
        io { SaveProject(manager)(first) }
        io { SaveDocumentColor(manager)(Color.BLUE, first.id!!) }
        val second = io { CreateProject(manager)() }

        val back = io { GetProjectById(manager)(first.id!!) }
        assertEquals(first.copy(colorsList = mutableListOf(Color.BLUE), stackOfChanges = null), back.copy(stackOfChanges = null))
        val backLayer = back.stackOfChanges!!.single()
        assertEquals(layer.brush, backLayer.brush)
        assertEquals(layer.listOfVectors, backLayer.listOfVectors)
        assertEquals(listOf(second.id, first.id), io { runBlocking { manager.getProjectList().first() } }.map { it.id })
    }

    @Test
    fun lessonsAndGlobalColoursAreSeededOnceAndKept() {
        val manager = DataFactory.getManager(context)
        val lessons = io { GetLessonList(manager)(context) }
        assertEquals(17, lessons.size)
        assertEquals(context.getString(R.string.draw_rose), lessons[0].title)
        assertEquals(17, io { GetLessonList(manager)(context) }.size)

        val seeded = io { GetGlobalColorsList(manager)(context) }
        assertEquals(15, seeded.size)
        assertEquals(context.getColor(R.color.red), seeded[0])
        io { SaveGlobalColor(manager)(Color.MAGENTA) }
        val colours = io { GetGlobalColorsList(manager)(context) }
        // Newest first, and the colours themselves rather than their row ids.
        assertEquals(listOf(Color.MAGENTA) + seeded.reversed(), colours)
    }
}
