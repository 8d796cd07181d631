// Stands in for the bullet container SDK's schema model union (shrunk name `i`): the parsed schema a
// page is opened with. The app's code only hands it on.
package com.bytedance.ies.bullet.service.schema

interface i
