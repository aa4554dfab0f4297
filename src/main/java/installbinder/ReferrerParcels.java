package installbinder;

import binder.ParcelUtils;

/**
 * Empty subclass that gives the referrer code its own name for the static ParcelUtils helpers.
 */
public class ReferrerParcels extends ParcelUtils {}
