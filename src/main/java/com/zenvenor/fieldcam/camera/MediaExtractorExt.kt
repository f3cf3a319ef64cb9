package com.zenvenor.fieldcam.camera
