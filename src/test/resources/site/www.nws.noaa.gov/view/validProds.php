<html><body><ul>
<li><a href="spot1.htm">STQ 1</a></li>
<li><a href="spot2.htm">STQ 2</a></li>
</ul></body></html>
