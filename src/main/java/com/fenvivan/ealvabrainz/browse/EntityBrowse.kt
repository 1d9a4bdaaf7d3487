package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Inc

/**
 * A browse that may include words of [B].
 */
interface EntityBrowse<B : Inc> {
    /**
     * Typed by B, so only that entity's browse words compile.
     */
    fun include(vararg include: B)
}
