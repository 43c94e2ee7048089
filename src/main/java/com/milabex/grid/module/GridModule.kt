/*
 * Dagger module with no bindings, passed to the grid subcomponent's builder.
 */
package com.milabex.grid.module

import dagger.Module

@Module
class GridModule {

}
