/** The app runs in NATIVE graphics, as README starts it: views draw real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.evberen.wallet;

import org.robolectric.annotation.GraphicsMode;
