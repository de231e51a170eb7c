package com.quatadex.mysketchbook.domain

/**
 * Stores a color for the document with the given id via the manager.
 */
class SaveDocumentColor(private val manager: DomainContract.Manager): DomainContract.SaveDocumentColorUseCase {
    override fun invoke(color: Int, id: Int) {
        manager.saveDocumentColor(color, id)
    }
}
