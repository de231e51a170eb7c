/*
 * Manager puts the domain manager contract on top of the project, lesson and global-colour DAOs
 * and a shared-preferences store. Lessons and global colours are seeded lazily: when a read finds
 * the table empty, a fill method inserts built-in defaults and returns them. Each document's
 * colours live in its project's colorsList. saveDocumentColor appends to the stored copy, and
 * saveProject reloads that stored list before writing, so its appends are kept. Usage counters and
 * flags pass through to sharedPref; only setUseTime changes the value it stores, by subtracting
 * the startTime given at construction.
 */
package com.quatadex.mysketchbook.data.manager

import android.content.Context
import androidx.core.content.ContextCompat
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.data.DataContract
import com.quatadex.mysketchbook.data.storage.model.GlobalColorsSrc
import com.quatadex.mysketchbook.data.storage.model.LessonSrc
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.domain.DomainContract

/**
 * startTime is fixed when the object is built, so every setUseTime call on one Manager is measured
 * from the same point.
 */
class Manager(
    private val projectDao: DataContract.Storage.ProjectDao,
    private val lessonDao: DataContract.Storage.LessonDao,
    private val globalColorsDao: DataContract.Storage.GlobalColorsDao,
    private val sharedPref: DataContract.SharedPref,
    private val startTime: Long
) :
    DomainContract.Manager {

    /**
     * Returns the DAO result as is; unlike lessons and global colours, an empty project list is
     * not seeded.
     */
    override fun getProjectList() = projectDao.getAllProject()

    override fun deleteProject(project: ProjectSrc) {
        projectDao.deleteProject(project)
    }

    /**
     * saveProject, getDocumentColorsList and saveDocumentColor all read stored state through this
     * same lookup on projectDao.
     */
    override fun getProjectById(id: Int): ProjectSrc = projectDao.getProjectById(id)

    /**
     * Precondition: project.id must be set, because the !! below throws NullPointerException for a
     * project whose id is null.
     */
    override fun saveProject(project: ProjectSrc) {
        // The colour picker saves the document colours straight into the stored project, so the
        // drawing screen's copy of them may be stale.
        project.colorsList = projectDao.getProjectById(project.id!!).colorsList
        // All fields other than colorsList are written from the caller's object.
        projectDao.updateProject(project)
    }

    /**
     * The ifEmpty lambda runs only when the DAO returns no lessons, so seeding happens on the
     * first call against an empty table. Once any lesson is stored, the stored list is returned
     * and nothing is added.
     */
    override fun getAllLessons(context: Context): List<LessonSrc> {
        val lessons = lessonDao.getAllLessons()
        return lessons.ifEmpty {
            fillLessons(context)
        }
    }

    /**
     * Inserts 17 lessons in a fixed order: 5 at low, 6 at medium and 6 at high difficulty. Each
     * lesson is added to the DAO and to the returned list. The returned list holds the objects
     * built here rather than a fresh read from lessonDao.
     */
    private fun fillLessons(context: Context): List<LessonSrc> {
        val list = mutableListOf<LessonSrc>()
        val rose = LessonSrc()
        // name is a constant key, while title and difficultyLevel are resolved from string
        // resources through the given context. The stored text is therefore in the locale active
        // at seeding time and is not refreshed later.
        rose.name = "lessonRose"
        rose.title = context.getString(R.string.draw_rose)
        rose.difficultyLevel = context.getString(R.string.low_difficulty_level)
        // isFree is set to true only for rose, bird, skull, lion and fish; every other lesson
        // keeps LessonSrc's default for that field.
        rose.isFree = true
        rose.imagePath = R.drawable.ic_lesson_rose
        lessonDao.addLesson(rose)
        list.add(rose)
        val bird = LessonSrc()
        bird.name = "lessonBird"
        bird.title = context.getString(R.string.draw_bird)
        bird.difficultyLevel = context.getString(R.string.low_difficulty_level)
        bird.isFree = true
        bird.imagePath = R.drawable.ic_lesson_bird
        lessonDao.addLesson(bird)
        list.add(bird)
        val pumpkin = LessonSrc()
        pumpkin.name = "lessonPumpkin"
        pumpkin.title = context.getString(R.string.draw_pumpkin)
        pumpkin.difficultyLevel = context.getString(R.string.low_difficulty_level)
        pumpkin.imagePath = R.drawable.ic_lesson_pumpkin
        lessonDao.addLesson(pumpkin)
        list.add(pumpkin)
        val bunny = LessonSrc()
        bunny.name = "lessonBunny"
        bunny.title = context.getString(R.string.draw_bunny)
        bunny.difficultyLevel = context.getString(R.string.low_difficulty_level)
        bunny.imagePath = R.drawable.ic_lesson_bunny
        lessonDao.addLesson(bunny)
        list.add(bunny)
        val pion = LessonSrc()
        pion.name = "lessonPion"
        pion.title = context.getString(R.string.draw_pion)
        pion.difficultyLevel = context.getString(R.string.low_difficulty_level)
        pion.imagePath = R.drawable.ic_lesson_pion
        lessonDao.addLesson(pion)
        list.add(pion)
        val skull = LessonSrc()
        skull.name = "lessonSkull"
        skull.title = context.getString(R.string.draw_skull)
        skull.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        skull.isFree = true
        skull.imagePath = R.drawable.ic_lesson_skull
        lessonDao.addLesson(skull)
        list.add(skull)
        val lion = LessonSrc()
        lion.name = "lessonLion"
        lion.title = context.getString(R.string.draw_lion)
        lion.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        lion.isFree = true
        lion.imagePath = R.drawable.ic_lesson_lion
        lessonDao.addLesson(lion)
        list.add(lion)
        val parrot = LessonSrc()
        parrot.name = "lessonParrot"
        parrot.title = context.getString(R.string.draw_parrot)
        parrot.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        parrot.imagePath = R.drawable.ic_lesson_parrot
        lessonDao.addLesson(parrot)
        list.add(parrot)
        val swan = LessonSrc()
        swan.name = "lessonSwan"
        swan.title = context.getString(R.string.draw_swan)
        swan.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        swan.imagePath = R.drawable.ic_lesson_swan
        lessonDao.addLesson(swan)
        list.add(swan)
        val sunflower = LessonSrc()
        sunflower.name = "lessonSunflower"
        sunflower.title = context.getString(R.string.draw_sunflower)
        sunflower.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        sunflower.imagePath = R.drawable.ic_lesson_sunflower
        lessonDao.addLesson(sunflower)
        list.add(sunflower)
        val cupcake = LessonSrc()
        cupcake.name = "lessonCupcake"
        cupcake.title = context.getString(R.string.draw_cupcake)
        cupcake.difficultyLevel = context.getString(R.string.medium_difficulty_level)
        cupcake.imagePath = R.drawable.ic_lesson_cupcake
        lessonDao.addLesson(cupcake)
        list.add(cupcake)
        val fish = LessonSrc()
        fish.name = "lessonFish"
        fish.title = context.getString(R.string.draw_fish)
        fish.difficultyLevel = context.getString(R.string.high_difficulty_level)
        fish.isFree = true
        fish.imagePath = R.drawable.ic_lesson_fish
        lessonDao.addLesson(fish)
        list.add(fish)
        val wolf = LessonSrc()
        wolf.name = "lessonWolf"
        wolf.title = context.getString(R.string.draw_wolf)
        wolf.difficultyLevel = context.getString(R.string.high_difficulty_level)
        wolf.imagePath = R.drawable.ic_lesson_wolf
        lessonDao.addLesson(wolf)
        list.add(wolf)
        val turtle = LessonSrc()
        turtle.name = "lessonTurtle"
        turtle.title = context.getString(R.string.draw_turtle)
        turtle.difficultyLevel = context.getString(R.string.high_difficulty_level)
        turtle.imagePath = R.drawable.ic_lesson_turtle
        lessonDao.addLesson(turtle)
        list.add(turtle)
        val chibi = LessonSrc()
        chibi.name = "lessonChibi"
        chibi.title = context.getString(R.string.draw_chibi)
        chibi.difficultyLevel = context.getString(R.string.high_difficulty_level)
        chibi.imagePath = R.drawable.ic_lesson_chibi
        lessonDao.addLesson(chibi)
        list.add(chibi)
        val girl = LessonSrc()
        girl.name = "lessonGirl"
        girl.title = context.getString(R.string.draw_girl)
        girl.difficultyLevel = context.getString(R.string.high_difficulty_level)
        girl.imagePath = R.drawable.ic_lesson_girl
        lessonDao.addLesson(girl)
        list.add(girl)
        val hand = LessonSrc()
        hand.name = "lessonHand"
        hand.title = context.getString(R.string.draw_hand)
        hand.difficultyLevel = context.getString(R.string.high_difficulty_level)
        hand.imagePath = R.drawable.ic_lesson_hand
        lessonDao.addLesson(hand)
        list.add(hand)
        return list
    }

    /**
     * Uses the same lazy seeding as getAllLessons. If a colour is stored through saveGlobalColor
     * before this first read, the table is no longer empty and the defaults are never inserted.
     */
    override fun getGlobalColorsList(context: Context): List<Int> {
        val globalColorsList = globalColorsDao.getAllColors()
        return globalColorsList.ifEmpty {
            fillGlobalColors(context)
        }
    }

    /**
     * Stores 15 default colours, and the returned list has the same order as the inserts.
     * ContextCompat.getColor resolves each resource to a packed ARGB int, so the stored value is
     * the one the resource had at seeding time.
     */
    private fun fillGlobalColors(context: Context): List<Int> {
        val listColors = mutableListOf<Int>()
        val red = GlobalColorsSrc()
        red.color = ContextCompat.getColor(context, R.color.red)
        globalColorsDao.addColor(red)
        listColors.add(red.color)

        val orange = GlobalColorsSrc()
        orange.color = ContextCompat.getColor(context, R.color.orange)
        globalColorsDao.addColor(orange)
        listColors.add(orange.color)

        val yellow = GlobalColorsSrc()
        yellow.color = ContextCompat.getColor(context, R.color.yellow)
        globalColorsDao.addColor(yellow)
        listColors.add(yellow.color)

        val brown = GlobalColorsSrc()
        brown.color = ContextCompat.getColor(context, R.color.brown)
        globalColorsDao.addColor(brown)
        listColors.add(brown.color)

        val green1 = GlobalColorsSrc()
        green1.color = ContextCompat.getColor(context, R.color.green_1)
        globalColorsDao.addColor(green1)
        listColors.add(green1.color)

        val green2 = GlobalColorsSrc()
        green2.color = ContextCompat.getColor(context, R.color.green_2)
        globalColorsDao.addColor(green2)
        listColors.add(green2.color)

        val purple1 = GlobalColorsSrc()
        purple1.color = ContextCompat.getColor(context, R.color.purple_1)
        globalColorsDao.addColor(purple1)
        listColors.add(purple1.color)

        val purple2 = GlobalColorsSrc()
        purple2.color = ContextCompat.getColor(context, R.color.purple_2)
        globalColorsDao.addColor(purple2)
        listColors.add(purple2.color)

        val blue1 = GlobalColorsSrc()
        blue1.color = ContextCompat.getColor(context, R.color.blue_1)
        globalColorsDao.addColor(blue1)
        listColors.add(blue1.color)

        val blue2 = GlobalColorsSrc()
        blue2.color = ContextCompat.getColor(context, R.color.blue_2)
        globalColorsDao.addColor(blue2)
        listColors.add(blue2.color)

        val green3 = GlobalColorsSrc()
        green3.color = ContextCompat.getColor(context, R.color.green_3)
        globalColorsDao.addColor(green3)
        listColors.add(green3.color)

        val black1 = GlobalColorsSrc()
        black1.color = ContextCompat.getColor(context, R.color.black_1)
        globalColorsDao.addColor(black1)
        listColors.add(black1.color)

        val grey1 = GlobalColorsSrc()
        grey1.color = ContextCompat.getColor(context, R.color.grey_1)
        globalColorsDao.addColor(grey1)
        listColors.add(grey1.color)

        val grey2 = GlobalColorsSrc()
        grey2.color = ContextCompat.getColor(context, R.color.grey_2)
        globalColorsDao.addColor(grey2)
        listColors.add(grey2.color)

        val white1 = GlobalColorsSrc()
        white1.color = ContextCompat.getColor(context, R.color.white_1)
        globalColorsDao.addColor(white1)
        listColors.add(white1.color)

        return listColors
    }

    /**
     * Copies the stored project's colours into a new list, so changes to the result do not touch
     * the project. A null colorsList gives an empty list.
     */
    override fun getDocumentColorsList(id: Int): List<Int> {
        val colorsList = mutableListOf<Int>()
        val document = projectDao.getProjectById(id)
        // map is used only for its side effect of adding each element; the list it builds is
        // discarded.
        document.colorsList?.map {
            colorsList.add(it)
        }
        return colorsList
    }

    /**
     * Appends without checking for duplicates, so saving the same colour twice stores two entries.
     */
    override fun saveGlobalColor(color: Int) {
        val newColor = GlobalColorsSrc()
        newColor.color = color
        globalColorsDao.addColor(newColor)
    }

    /**
     * Reloads the project, appends the colour and writes the whole project back; saveProject later
     * keeps this stored list. Duplicates are appended like any other colour.
     */
    override fun saveDocumentColor(color: Int, id: Int) {
        val document = projectDao.getProjectById(id)
        // Without this, the safe call on the next line would skip the add for a project that has
        // never had colours, and the colour would be lost.
        if (document.colorsList == null) document.colorsList = mutableListOf()
        document.colorsList?.add(color)
        projectDao.updateProject(document)
    }

    /**
     * Inserts a default ProjectSrc, then returns whatever getLastProject yields after that insert,
     * rather than the local instance passed to addProject.
     */
    override fun createProject(): ProjectSrc {
        projectDao.addProject(ProjectSrc())
        return projectDao.getLastProject()
    }

    override fun getUseTime(): Long {
        return sharedPref.getUseTime()
    }

    /**
     * Stores the time elapsed since construction, not the absolute value: with startTime 1000 and
     * time 61000, 60000 is passed to sharedPref.
     */
    override fun setUseTime(time: Long) {
        sharedPref.setUseTime(time-startTime)
    }

    override fun getRateUsDateShow(): Long {
        return sharedPref.getRateUsDateShow()
    }

    /**
     * Passed through unchanged, with no startTime offset.
     */
    override fun setRateUsDateShow(date: Long) {
        sharedPref.setRateUsDateShow(date)
    }

    override fun getLessonUseTime(): Long {
        return sharedPref.getLessonUseTime()
    }

    /**
     * Unlike setUseTime, no startTime offset is applied here; the value is stored as given.
     */
    override fun setLessonUseTime(time: Long) {
        sharedPref.setLessonUseTime(time)
    }

    /**
     * The no-argument overload reads the flag, and the Boolean overload below writes it.
     */
    override fun isLessonFinished(): Boolean {
        return sharedPref.isLessonFinished()
    }

    override fun isLessonFinished(status: Boolean) {
        sharedPref.isLessonFinished(status)
    }

    override fun getLessonFinishedCount(): Int {
        return sharedPref.getLessonFinishedCount()
    }

    /**
     * Read-then-write increment: a stored count of 3 becomes 4. Callers supply no value, so the
     * count only ever grows by one per call.
     */
    override fun setLessonFinishedCount() {
        sharedPref.setLessonFinishedCount(sharedPref.getLessonFinishedCount()+1)
    }

}
