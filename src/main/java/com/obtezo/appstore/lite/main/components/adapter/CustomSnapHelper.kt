package com.obtezo.appstore.lite.main.components.adapter

import androidx.recyclerview.widget.PagerSnapHelper

/** Snaps the large banner to one image at a time. */
class CustomSnapHelper : PagerSnapHelper()
