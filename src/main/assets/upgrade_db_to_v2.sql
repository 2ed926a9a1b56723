-- Version 2: adds the puzzle Music to set 1.
INSERT INTO puzzle (_id, setid, level, title, uppertitle, maxx, maxy) VALUES (9, 1, 0, 'Music', 'MUSIC', 4, 4);
INSERT INTO gridrow (puzzleid, rownum, letters) VALUES (9, 0, 'UGVHA');
INSERT INTO gridrow (puzzleid, rownum, letters) VALUES (9, 1, 'ONTOR');
INSERT INTO gridrow (puzzleid, rownum, letters) VALUES (9, 2, 'SDRUP');
INSERT INTO gridrow (puzzleid, rownum, letters) VALUES (9, 3, 'BMURP');
INSERT INTO gridrow (puzzleid, rownum, letters) VALUES (9, 4, 'ASSHF');
INSERT INTO word (puzzleid, word) VALUES (9, 'DRUM');
INSERT INTO word (puzzleid, word) VALUES (9, 'HARP');
INSERT INTO word (puzzleid, word) VALUES (9, 'BASS');
INSERT INTO word (puzzleid, word) VALUES (9, 'SONG');
