// Stand-in for the APICloud engine's type, which no registry serves; FrameHost or PageController names it.
package com.uzmap.pkg.uzcore.uzmodule.args;

public class FeatureArgs {}
