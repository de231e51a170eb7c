package com.quatadex.mysketchbook.domain

/**
 * Returns the color list the manager holds for the document with the given id.
 */
class GetDocumentColorsList(private val manager: DomainContract.Manager): DomainContract.GetDocumentColorsListUseCase {
    override fun invoke(id: Int): List<Int> {
        return manager.getDocumentColorsList(id)
    }
}
